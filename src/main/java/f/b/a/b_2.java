package f.b.a;

/**
 * Only fixes the type parameters; adds no members.
 */
public final class b_2<TranscodeType>
    extends k_2<b_2<TranscodeType>, TranscodeType> {}
