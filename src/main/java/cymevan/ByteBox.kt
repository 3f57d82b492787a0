package cymevan

/**
 * secondary is only a constructor parameter. It is not kept as a property.
 */
class ByteBox(val bytes: ByteArray,
              secondary: ByteArray?)
