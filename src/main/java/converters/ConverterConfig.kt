package converters

import com.google.gson.Gson
import tags.ConverterTag

/** Conversion settings put on a request as its [ConverterTag]: the Gson used for JSON bodies. */
class ConverterConfig(@JvmField val gson: Gson = Gson()) : ConverterTag()
