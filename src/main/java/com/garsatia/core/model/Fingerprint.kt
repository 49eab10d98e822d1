/*
 * Holds a snapshot of device facts (carrier, network, connectivity, screen, device, timezone,
 * location and properties objects plus five plain strings) that can be turned into JSON through
 * kotlinx.serialization or passed between Android components as a Parcelable. Each field starts
 * null and is filled through its setter, so a partly built instance is normal. equals, hashCode
 * and toString all cover the same thirteen fields. writeToParcel and CREATOR must read and write
 * these fields in exactly the same order, because a Parcel carries no field names.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name on connectivity makes that field appear as "connectivityInfo" in serialized
 * output, while its Kotlin name and toString label stay "connectivity".
 */
@Serializable
class Fingerprint
    (
    private var carrierInfo: CarrierInfo? = null,
    private var networkInfo: NetworkInfo? = null,
    @SerialName("connectivityInfo")private var connectivity: Connectivity? = null,
    private var screenInfo: ScreenInfo? = null,
    private var deviceInfo: DeviceInfo? = null,
    private var timezoneInfo: TimezoneInfo? = null,
    private var deviceLanguage: String? = null,
    private var deviceCountry: String? = null,
    private var deviceManufacturer: String? = null,
    private var deviceModel: String? = null,
    private var deviceOS : String? = null,
    private var location: Location? = null,
    private var deviceProperties: DeviceProperties? = null
) : Parcelable {

        // Each setter replaces a field in place; a null argument clears it. Since equals and
        // hashCode read these fields, changing one while the instance sits in a hash-based set or
        // map changes its hash.
        fun setDeviceLanguage(deviceLanguage: String?) {
            this.deviceLanguage = deviceLanguage
        }

        fun setDeviceOS(deviceOS: String?) {
            this.deviceOS = deviceOS
        }
        fun setDeviceManufacturer(deviceManufacturer: String?) {
            this.deviceManufacturer = deviceManufacturer
        }
        fun setDeviceModel(deviceModel: String?) {
            this.deviceModel = deviceModel
        }
        fun setCarrierInfo(carrierInfo: CarrierInfo?) {
            this.carrierInfo = carrierInfo
        }
        fun setNetworkInfo(networkInfo: NetworkInfo?) {
            this.networkInfo = networkInfo
        }
        fun setConnectivity(connectivity: Connectivity?) {
            this.connectivity = connectivity
        }
        fun setScreenInfo(screenInfo: ScreenInfo?) {
            this.screenInfo = screenInfo
        }
        fun setDeviceInfo(deviceInfo: DeviceInfo?) {
            this.deviceInfo = deviceInfo
        }
        fun setTimezoneInfo(timezoneInfo: TimezoneInfo?) {
            this.timezoneInfo = timezoneInfo
        }

        fun setDeviceCountry(deviceCountry: String?) {
            this.deviceCountry = deviceCountry
        }

        fun setLocation(location: Location?) {
            this.location = location
        }

        fun setDeviceProperties(deviceProperties: DeviceProperties?) {
            this.deviceProperties = deviceProperties
        }



        // Two fingerprints are equal only when all thirteen fields match by their own equals, with
        // two nulls counting as a match. A subclass or other type is never equal.
        override fun equals(other: Any?) : Boolean {
            if (this === other) return true
            if (other !is Fingerprint) return false

            if (carrierInfo != other.carrierInfo) return false
            if (networkInfo != other.networkInfo) return false
            if (connectivity != other.connectivity) return false
            if (screenInfo != other.screenInfo) return false
            if (deviceInfo != other.deviceInfo) return false
            if (timezoneInfo != other.timezoneInfo) return false
            if (deviceLanguage != other.deviceLanguage) return false
            if (deviceCountry != other.deviceCountry) return false
            if (deviceManufacturer != other.deviceManufacturer) return false
            if (deviceModel != other.deviceModel) return false
            if (deviceOS != other.deviceOS) return false
            if (location != other.location) return false
            if (deviceProperties != other.deviceProperties) return false
            return true
        }

        override fun hashCode(): Int {
            // Fields are folded in declaration order as result = 31 * result + fieldHash, with
            // null counting as 0 and Int overflow wrapping silently. Example: if only deviceOS is
            // set with hash h, two more fields follow it, so the result is 31 * 31 * h = 961 * h.
            var result = carrierInfo?.hashCode() ?: 0
            result = 31 * result + (networkInfo?.hashCode() ?: 0)
            result = 31 * result + (connectivity?.hashCode() ?: 0)
            result = 31 * result + (screenInfo?.hashCode() ?: 0)
            result = 31 * result + (deviceInfo?.hashCode() ?: 0)
            result = 31 * result + (timezoneInfo?.hashCode() ?: 0)
            result = 31 * result + (deviceLanguage?.hashCode() ?: 0)
            result = 31 * result + (deviceCountry?.hashCode() ?: 0)
            result = 31 * result + (deviceManufacturer?.hashCode() ?: 0)
            result = 31 * result + (deviceModel?.hashCode() ?: 0)
            result = 31 * result + (deviceOS?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (deviceProperties?.hashCode()?: 0)
            return result
        }


        // Nested objects are printed through their own toString, and null fields show as the word
        // null.
        override fun toString(): String {
            return "Fingerprint(carrierInfo=$carrierInfo, networkInfo=$networkInfo, connectivity=$connectivity, screenInfo=$screenInfo, deviceInfo=$deviceInfo, timezoneInfo=$timezoneInfo, deviceLanguage=$deviceLanguage, deviceCountry=$deviceCountry, deviceManufacturer=$deviceManufacturer, deviceModel=$deviceModel, deviceOS=$deviceOS, location=$location, deviceProperties=$deviceProperties)"
        }

        // Returns 0 because this object writes no file descriptors into the parcel.
        override fun describeContents(): Int {
            return 0
        }

        // Each nested object is preceded by an int flag, 0 for null and 1 for present, followed by
        // that object's own fields. Example: an instance with only deviceModel set writes six 0
        // flags, four null strings around the model string, then two more 0 flags.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (carrierInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                carrierInfo!!.writeToParcel(dest, flags)
            }
            if (networkInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                networkInfo!!.writeToParcel(dest, flags)
            }
            if (connectivity == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                connectivity!!.writeToParcel(dest, flags)
            }
            if (screenInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                screenInfo!!.writeToParcel(dest, flags)
            }
            if (deviceInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                deviceInfo!!.writeToParcel(dest, flags)
            }
            if (timezoneInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                timezoneInfo!!.writeToParcel(dest, flags)
            }
            // The five strings need no flag, because Parcel.writeString records null itself and
            // readString returns it as null.
            dest.writeString(deviceLanguage)
            dest.writeString(deviceCountry)
            dest.writeString(deviceManufacturer)
            dest.writeString(deviceModel)
            dest.writeString(deviceOS)
            // location and deviceProperties come after the strings here, and createFromParcel must
            // keep that same position when reading.
            if (location == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                location!!.writeToParcel(dest, flags)
            }
            if (deviceProperties == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                deviceProperties!!.writeToParcel(dest, flags)
            }
        }

        // CREATOR is the @JvmField static that Android looks up by name to rebuild instances from
        // a Parcel.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fingerprint> = object : Parcelable.Creator<Fingerprint> {
                override fun createFromParcel(parcel: Parcel): Fingerprint {
                    // Kotlin evaluates named arguments in the order they are written at the call
                    // site, so each readInt flag and nested read consumes the parcel in the order
                    // writeToParcel produced it. Reordering these arguments would shift every
                    // later read.
                    return Fingerprint(carrierInfo = if (parcel.readInt() == 0) null else CarrierInfo.CREATOR.createFromParcel(parcel),
                        networkInfo = if (parcel.readInt() == 0) null else  NetworkInfo.CREATOR.createFromParcel(parcel),
                        connectivity = if (parcel.readInt() == 0) null else Connectivity.CREATOR.createFromParcel(parcel),
                        screenInfo = if (parcel.readInt() == 0) null else  ScreenInfo.CREATOR.createFromParcel(parcel),
                        deviceInfo = if (parcel.readInt() == 0) null else  DeviceInfo.CREATOR.createFromParcel(parcel),
                        timezoneInfo = if (parcel.readInt() == 0) null else  TimezoneInfo.CREATOR.createFromParcel(parcel),
                        deviceLanguage = parcel.readString(),
                        deviceCountry = parcel.readString(),
                        deviceManufacturer = parcel.readString(),
                        deviceModel =  parcel.readString(),
                        deviceOS = parcel.readString(),
                        location = if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                        deviceProperties = if (parcel.readInt() == 0) null else DeviceProperties.CREATOR.createFromParcel(parcel)
                    )
                }
                // Returns an array of nulls of the requested length for the framework to fill.
                override fun newArray(size: Int): Array<Fingerprint?> {
                    return arrayOfNulls<Fingerprint?>(size)
                }
            }
        }
    }
