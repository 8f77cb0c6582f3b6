package unnamed

/**
 * Delegates the whole nested object to TvGuideChannelSlimMapper.
 */
object FragmentMapper :
    (ResponseReader.NestedReader) -> FragmentData.Fragment2 {
    override fun invoke(reader: ResponseReader.NestedReader): FragmentData.Fragment2 =
                reader.readNested(TvGuideChannelSlimMapper)

    }
