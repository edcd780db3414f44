package viewbinding

/** The activity view-binding delegate under the name the family members screen uses. */
typealias ViewBindingDelegate<T> = ActivityViewBindingDelegate<T>
