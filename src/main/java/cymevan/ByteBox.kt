package cymevan

/**
 * iv is only a constructor parameter. It is not kept as a property.
 */
class ByteBox(val bytes: ByteArray,
              iv: ByteArray?)
