/*
 * Gson type token describing SyncMetadata for reflective JSON parsing.
 */
package weldero.zalsafen.ui.drivesync

import com.google.gson.reflect.TypeToken

class SyncMetadataTypeToken : TypeToken<SyncMetadata>()
