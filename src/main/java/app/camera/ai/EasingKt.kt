package app.camera.ai

import kotlin.math.abs

// Eases from start to end while the progress stays within 0.5, else returns end
fun easeBetween(start: Float, end: Float, progress: Float, easeFunction: (Float) -> Float): Float {
    var result = end
    if (!(abs(progress) > 0.5f)) {
        // The sign is ignored: progress -0.25 with linear easing from 0 to 10 gives 5.
        result = easeFunction(abs(progress) / 0.5f) * (end - start) + start
    }
    return result
}
