/*
 * Holds a file's url, its UrlType and its MIME type as three parcel strings, so it can be nested
 * inline in another parcel. The enum is stored by name, and reading falls back to IMAGE when that
 * name is missing or unknown.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.url

import android.os.Parcel
import android.os.Parcelable

class FileUrlData(
    val url: String,
    val type: UrlType,
    val mimeType: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // Storing the constant's name means that renaming a UrlType constant makes parcels that
        // hold the old name read back as IMAGE.
        dest.writeString(type.name)
        dest.writeString(mimeType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileUrlData) return false

        if (url != other.url) return false
        if (type != other.type) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + mimeType.hashCode()
        return result
    }

    override fun toString(): String {
        return "FileUrlData(url=$url, type=$type, mimeType=$mimeType)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileUrlData> = object: Parcelable.Creator<FileUrlData> {
            override fun createFromParcel(source: Parcel): FileUrlData {
                return FileUrlData(
                    url = source.readString()!!,
                    type = runCatching {
                        // runCatching catches both the NullPointerException from !! and the
                        // IllegalArgumentException that valueOf throws for an unmatched name; the
                        // string is consumed either way, so mimeType is still read from its own
                        // position.
                        UrlType.valueOf(source.readString()!!)
                    }.getOrElse { UrlType.IMAGE }
                    ,
                    mimeType = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FileUrlData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
