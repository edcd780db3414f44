/*
 * Room entity for the deviceuse table whose column names match its JSON keys, so one object maps
 * both a stored row and a serialized record.
 */
package com.briteto.parent.log.uselog

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.x_2
import com.drabelia.mkbase.utils.JsonUtils

@Keep
@Entity(tableName = "deviceuse")
class DeviceUseTable {

    /**
     * With autoGenerate, an id of 0 lets Room assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    @SerializedName("Id") var id:Int=0

    @ColumnInfo(name = "Level")
    @SerializedName("Level") var level:Int=0
    @ColumnInfo(name = "TimeStamp")
    @SerializedName("TimeStamp") var timeStamp:Long=0
    @ColumnInfo(name = "UserId")
    @SerializedName("UserId") var userId:String=""

    @ColumnInfo(name = "Date")
    @SerializedName("Date") var date:String=""


    @ColumnInfo(name = "UseType")
    @SerializedName("UseType") var useType:String=""
    @ColumnInfo(name = "Value")
    @SerializedName("Value") var value:String=""
    @ColumnInfo(name = "Msg")
    @SerializedName("Msg") var msg:String=""
    @ColumnInfo(name = "TimeDay")
    @SerializedName("TimeDay") var timeDay:String=""

    /**
     * Tries a Gson built with a custom adapter registered for this class, and on any Throwable,
     * errors included, falls back to JsonUtils.
     */
    override fun toString(): String {
        try {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(DeviceUseTable::class.java, x_2(1))
            // A new builder and Gson are created on every call, so the adapter setup is repeated
            // for each string.
            return builder.create().toJson(this) ?: ""
        }catch (e:Throwable){
            return JsonUtils.toJson(this)
        }
    }
}
