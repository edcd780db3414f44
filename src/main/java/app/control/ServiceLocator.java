/*
 * Creates the single shared LoginMgr once, during class initialization.
 */
package app.control;

public abstract class ServiceLocator {
    public static final LoginMgr repository;
    
    static {
        repository = new LoginMgr();
    }
}
