package com.kk.dict.vip

import android.os.Parcel
import android.os.Parcelable
import com.kk.dict.utils.HashUtils

/**
 * The membership's own types: a package on sale, the user's VIP status, and the server's codes for
 * billing cycles and auto-renewal contracts.
 */
object VipApi {

    /** The package's billingCycle as the server sends it. */
    enum class EBillingCycle(val value: Int) {
        MONTHLY(1), QUARTERLY(2), YEARLY(3), LIFETIME(4)
    }

    /** An order's contractStatus as the server sends it. */
    enum class EContractStatus(val value: Int) {
        ACTIVE(1)
    }

    /** The sign of a request to the privilege server: a digest of its fields and the salt. */
    fun getSign(text: String): String {
        return HashUtils.md5Hex((text + "SIGN_SALT_PLACEHOLDER").toByteArray())
    }

    /** A package on sale; prices in cents. */
    data class VipPackage(
        val packageId: Int,
        val title: String,
        val price: Int,
        val originalPrice: Int,
        val autoRenewal: Boolean,
        val billingCycle: Int,
        val period: String
    ) : Parcelable {
        val lifetime: Boolean get() = billingCycle == EBillingCycle.LIFETIME.value

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(packageId)
            dest.writeString(title)
            dest.writeInt(price)
            dest.writeInt(originalPrice)
            dest.writeInt(if (autoRenewal) 1 else 0)
            dest.writeInt(billingCycle)
            dest.writeString(period)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VipPackage> {
                override fun createFromParcel(p: Parcel) = VipPackage(p.readInt(), p.readString() ?: "",
                    p.readInt(), p.readInt(), p.readInt() == 1, p.readInt(), p.readString() ?: "")

                override fun newArray(size: Int) = arrayOfNulls<VipPackage>(size)
            }
        }
    }

    /**
     * The user's VIP privilege as the server reports it: status 1 active, -1 expired, 0 none;
     * expireTimestamp in ms; autoRenewal 1 while a renewal contract is signed.
     */
    data class VipStatus(
        val status: Int = 0,
        val expireTimestamp: Long = 0L,
        val autoRenewal: Int = 0,
        val billingCycle: Int = 0
    ) {
        val isVip: Boolean get() = status == 1
        val isExpired: Boolean get() = status == -1
        val lifetime: Boolean get() = billingCycle == EBillingCycle.LIFETIME.value
        val isLifetimeVip: Boolean get() = isVip && lifetime

        /** Active, not renewed automatically, and ending within 7 days. */
        val isExpiring: Boolean
            get() = isVip && !lifetime && autoRenewal != 1 &&
                    expireTimestamp - System.currentTimeMillis() <= 7 * 24 * 3600 * 1000L
    }
}
