package unnamed

import com.google.gson.reflect.TypeToken
import nz.co.qualatix.usersession.Decoder

/**
 * Needed so we can no-brainer deserialize a list of Decoders
 */
class DecoderListTypeToken: TypeToken<List<Decoder>>()
