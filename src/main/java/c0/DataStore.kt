package c0

import androidx.datastore.core.DataStore

// Short name of androidx.datastore's DataStore, as the service factories call it.
typealias e_2<T> = DataStore<T>
