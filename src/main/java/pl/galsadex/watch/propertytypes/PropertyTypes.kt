/*
 * Supplies two fixed catalogues of property kinds, each entry a Property pairing a localized label
 * with a three-letter code. Both lists resolve the same thirteen string resources in the same
 * order, so position i names the same kind in each. Codes differ only in their first letter, O for
 * listings and P for seeking, and the remaining two letters match pairwise. Labels are read
 * through the given Context on every call, so each call returns a new list in the current locale.
 */
package pl.galsadex.watch.propertytypes

import android.content.Context
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.property.Property

class PropertyTypes {

    companion object Factory {

        /**
         * Called on the class through the companion, for example
         * PropertyTypes.getListingProperties(context), and every code here starts with O.
         */
        fun getListingProperties(context: Context): List<Property> = listOf(
            Property(context.getString(R.string.mieszkaniesprzedaz), "OMS"),
            Property(context.getString(R.string.mieszkaniewynajem), "OMW"),
            Property(context.getString(R.string.domsprzedaz), "ODS"),
            Property(context.getString(R.string.domwynajem), "ODW"),
            Property(context.getString(R.string.pokojenawynajem), "OPW"),
            Property(context.getString(R.string.gruntsprzedaz), "OGS"),
            Property(context.getString(R.string.gruntwynajem), "OGW"),
            Property(context.getString(R.string.lokalsprzedaz), "OLS"),
            Property(context.getString(R.string.lokalwynajem), "OLW"),
            Property(context.getString(R.string.obiektsprzedaz), "OOS"),
            Property(context.getString(R.string.obiektwynajem), "OOW"),
            Property(context.getString(R.string.halamagazynsprzedaz), "OHS"),
            Property(context.getString(R.string.halamagazynwnajem), "OHW")
        )

        /**
         * Mirrors the listing order with P codes, so OMS at index 0 pairs with PMS.
         */
        fun getSeekingProperties(context: Context): List<Property> = listOf(
            Property(context.getString(R.string.mieszkaniesprzedaz), "PMS"),
            Property(context.getString(R.string.mieszkaniewynajem), "PMW"),
            Property(context.getString(R.string.domsprzedaz), "PDS"),
            Property(context.getString(R.string.domwynajem), "PDW"),
            Property(context.getString(R.string.pokojenawynajem), "PPW"),
            Property(context.getString(R.string.gruntsprzedaz), "PGS"),
            Property(context.getString(R.string.gruntwynajem), "PGW"),
            Property(context.getString(R.string.lokalsprzedaz), "PLS"),
            Property(context.getString(R.string.lokalwynajem), "PLW"),
            Property(context.getString(R.string.obiektsprzedaz), "POS"),
            Property(context.getString(R.string.obiektwynajem), "POW"),
            Property(context.getString(R.string.halamagazynsprzedaz), "PHS"),
            Property(context.getString(R.string.halamagazynwnajem), "PHW")
        )
    }
}
