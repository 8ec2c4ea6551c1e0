/*
 * Identifies a watch dial by a type string and an index; equals and hashCode skip the index for
 * some types.
 */
package com.transsion.spi.devicemanager.device.watch

open class WatchDialEntity(
    var dialType: String,
    var dialIndex: Int,
    val isCirCle: Boolean? = null,
    var isNeedToSendFlow: Boolean = true,
) {

    companion object {
        const val DIAL_TYPE_IN_WATCH = "dial_type_in_watch"

        const val DIAL_TYPE_OTHER = "dial_type_other"

        const val DIAL_TYPE_BIN = "dial_type_bin"

        const val DIAL_TYPE_CUSTOM = "dial_type_custom"
    }

    override fun equals(other: Any?): Boolean {
        // Subclasses pass this check, so a subclass instance can equal a base instance.
        if (other !is WatchDialEntity) return false

        // Custom and bin dials compare by type only; others also by index
        return if (
            dialType == DIAL_TYPE_CUSTOM
            || other.dialType == DIAL_TYPE_BIN
        ) {
            dialType == other.dialType
        } else {
            dialType == other.dialType
                    && dialIndex == other.dialIndex
        }
    }

    override fun hashCode(): Int {
        var result = dialType.hashCode()
        // Leaving the index out for custom and bin keeps hashes matching for entities equals
        // compares by type only; index 2 otherwise gives 31 * typeHash + 2.
        if (dialType != DIAL_TYPE_CUSTOM && dialType != DIAL_TYPE_BIN) {
            result = 31 * result + dialIndex
        }
        return result
    }

    override fun toString(): String {
        return "WatchDialEntity(dialType='$dialType', dialIndex=$dialIndex, isCirCle=$isCirCle, isNeedToSendFlow=$isNeedToSendFlow)"
    }


}
