/*
 * Gson type token for SyncMetadata, the same type as SyncMetadataTypeToken.
 */
package weldero.zalsafen.ui.drivesync

import com.google.gson.reflect.TypeToken

class SyncMetadataCopyTypeToken : TypeToken<SyncMetadata>()
