package com.briteto.parent.log.uselog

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
     * While Id is 0, Room treats it as unset and assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    var Id:Int=0

    @ColumnInfo(name = "Level")
    var Level:Int=0
    @ColumnInfo(name = "TimeStamp")
    var TimeStamp:Long=0
    @ColumnInfo(name = "UserId")
    var UserId:String=""

    @ColumnInfo(name = "Date")
    var Date:String=""


    @ColumnInfo(name = "UseType")
    var UseType:String=""
    @ColumnInfo(name = "Value")
    var Value:String=""
    @ColumnInfo(name = "Msg")
    var Msg:String=""
    @ColumnInfo(name = "TimeDay")
    var TimeDay:String=""

    override fun toString(): String {
        // If building or running the configured Gson throws, serialization falls back to
        // JsonUtils.
        try {
            val builder = GsonBuilder()
            builder.b(DeviceUseTable::class.java, x_2(1))
            return builder.create().toJson(this) ?: ""
        }catch (e:Throwable){
            return JsonUtils.toJson(this)
        }
    }
}
