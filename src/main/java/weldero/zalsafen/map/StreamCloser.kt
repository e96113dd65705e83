/*
 * Returns a lambda that closes the given stream when invoked; exceptions from close are not
 * caught.
 */
package weldero.zalsafen.map

import java.io.InputStream

internal fun streamCloser(stream: InputStream) = {
  stream.close()
}
