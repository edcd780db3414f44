package uidrequest

/** A pending carrier lookup: the context it runs in and who gets the answer. */
class UidRequest(@JvmField val context: Any?, @JvmField val listener: Any?)
