/*
 * Kotlin one-argument predicate over ImageData: invoke passes each image's id and the stored
 * target to t.s and returns its result.
 */
package app.notes.filter;

import com.rallatix.notepad.Model.ImageData;

import d.z.t;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Tests an image against the given image id
public final class ImageIdFilter extends Lambda implements Function1<ImageData, Boolean> {
    public final Comparable $targetId;

    public ImageIdFilter(Comparable targetId) {
        // Arity 1 given to Lambda matches Function1.
        super(1);
        this.$targetId = targetId;
    }

    public Boolean invoke(ImageData it) {
        return t.s((Comparable)it.getImageId(), this.$targetId);
    }
}
