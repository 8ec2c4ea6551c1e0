package map

import map.adapter.MapFactory
import map.provider.MapProvider

/**
 * The map SDK the debug screen picks, by its map type (MapProvider.getMapType). Only the Google
 * maps factory (type 0) is built in; selecting another type fails.
 */
object MapSelector {
    private val providers: List<MapProvider> = listOf(MapFactory())

    /** The map type in use. */
    var selected: Int = 0

    /** The provider of map type [index]; throws when no provider has that type. */
    fun select(index: Int): MapProvider =
        providers.firstOrNull { it.getMapType() == index }
            ?: throw IllegalArgumentException("map type $index not supported")
}
