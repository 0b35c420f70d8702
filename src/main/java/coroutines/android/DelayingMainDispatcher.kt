package coroutines.android

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Joins the MainCoroutineDispatcher base class with the Delay interface and adds no members.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class DelayingMainDispatcher : MainCoroutineDispatcher(), Delay
