@file:JvmName("ResourceFunctions")

package resource

import android.content.Context

/** The colour that theme attribute [attr] resolves to in [context]. */
fun attrColor(context: Context, attr: Int): Int = g8.ResourceUtils.getAttrColor(context, attr)

/** String resource [resId] of [context]. */
fun stringOf(context: Context, resId: Int): String = context.getString(resId)
