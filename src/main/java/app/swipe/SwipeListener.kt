package app.swipe

/**
 * Receives the swipes that a [SwipeTouchListener] detects on its views.
 */
interface SwipeListener
