package com.sollebex.lib.banner.utils

import android.os.Parcelable

/**
 * Parcelable so a logger can be written into a Parcel and rebuilt from it.
 */
interface Logger : Parcelable
