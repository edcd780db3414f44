/*
 * A Room entity for the ossdata table, keyed by objectKey, that stores a text payload only in
 * deflate-compressed form along with a numeric dataVersion. Setting dataValue encodes the string
 * with CharsetHolder.DEFAULT_CHARSET, deflates it and replaces dataCompressValue. Reading
 * dataValue inflates those bytes and decodes them with the same charset, so the getter and setter
 * must keep the same charset and format. dataValue is marked ignored, so Room persists only the
 * compressed bytes.
 */
package com.briteto.parent.login.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import encoding.CharsetHolder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater

@Entity(tableName = "ossdata")
class OssDataModel(objectKey: String) {


    @ColumnInfo(name = "dataCompressValue")
    var dataCompressValue = ByteArray(0)

    /**
     * Text form of [dataCompressValue], stored deflate-compressed.
     */
    @get:Ignore
    var dataValue: String
        get() {
            // Decompress the bytes
            if (dataCompressValue.isEmpty()) {
                // The initial empty array reads as an empty string and is never passed to the
                // Inflater.
                return ""
            }
            val decompresser = Inflater()
            decompresser.setInput(dataCompressValue)
            val outputStream = ByteArrayOutputStream()
            val buf = ByteArray(1024)
            try {
                while (!decompresser.finished()) {
                    val decompressed = decompresser.inflate(buf)
                    outputStream.write(buf, 0, decompressed)
                }
                // Decoding runs once, after all chunks are joined, so a multi-byte character split
                // across two 1024-byte reads still decodes correctly.
                return outputStream.toString(CharsetHolder.DEFAULT_CHARSET.name())
            } catch (e: Throwable) {
                // Bytes that are not valid deflate data give an empty string, and any other
                // throwable is rethrown.
                when (e) {
                    is DataFormatException, is IOException -> return ""
                    else -> throw e
                }
            } finally {
                // end() releases the Inflater's native memory on every exit, including both early
                // returns.
                decompresser.end()
                try {
                    outputStream.close()
                } catch (ignored: IOException) {
                }
            }
        }
        set(value) {
            val source = value.toByteArray(CharsetHolder.DEFAULT_CHARSET)
            val compresser = Deflater()
            compresser.setInput(source)
            // finish() marks the input as complete, so deflate() eventually reports finished and
            // the loop stops.
            compresser.finish()
            val outputStream = ByteArrayOutputStream()
            dataCompressValue = outputStream.use {
                val buf = ByteArray(1024)
                while (!compresser.finished()) {
                    val count = compresser.deflate(buf)
                    outputStream.write(buf, 0, count)
                }
                return@use outputStream.toByteArray()
            }
            // Frees the Deflater's native memory once the compressed bytes have been assigned.
            compresser.end()
        }


    @ColumnInfo(name = "dataVersion")
    var dataVersion = 0L


    @PrimaryKey
    @ColumnInfo(name = "objectKey")
    var objectKey: String = objectKey
}
