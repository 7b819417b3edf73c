/*
 * Declares an empty interface with no members, usable only as a type tag.
 */
package pl.galsadex.watch.data.local.database.dao

interface RoomMarker
