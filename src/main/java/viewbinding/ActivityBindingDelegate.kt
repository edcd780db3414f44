package viewbinding

/** The activity view-binding delegate under the name the membership and screen-record screens use. */
typealias ActivityBindingDelegate<T> = ActivityViewBindingDelegate<T>
