package f.b.a;

import com.bumptech.glide.TransitionOptions;

/**
 * Only fixes the type parameters; adds no members.
 */
public final class b_2<TranscodeType>
    extends TransitionOptions<b_2<TranscodeType>, TranscodeType> {}
