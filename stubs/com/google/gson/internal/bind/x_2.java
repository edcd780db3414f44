// Stand-in for an R8-merged serializer class parked in Gson's package (the app's own JsonSerializer lambdas, one
// per kind). Kind 1 (DeviceUseTable.toString): the table's fields under their serialized names.
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import java.lang.reflect.Type;

public final class x_2 implements JsonSerializer<Object> {
    private final int kind;

    public x_2(int kind) {
        this.kind = kind;
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // A fresh Gson, so the serializer registered for this type is not entered again.
        return new Gson().toJsonTree(src);
    }
}
