package com.drabelia.mkbase.utils;

import java.util.Map;

/**
 * Map<String, ?> 的泛型类型描述
 */
public final class MapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, ?>> {}
