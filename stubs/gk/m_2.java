// Stand-in for kotlin.Result (R8-renamed as gk.m_2): the boxed outcome a resumed continuation frame hands back,
// holding the value as Result holds it (the success value, or Result's failure holder).
package gk;

public final class m_2 {
    public final Object a;

    public m_2(Object value) {
        this.a = value;
    }

    @Override
    public String toString() {
        return "Result(" + a + ")";
    }
}
