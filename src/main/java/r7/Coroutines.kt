package r7

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Short names of kotlinx.coroutines' types, as the service factories call them.
typealias m0_2 = CoroutineScope
typealias z1 = Job
typealias j0_2 = CoroutineDispatcher
