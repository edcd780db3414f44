package event

/** Something that can be placed in a serializer slot of a cloud.SyncBundle. */
interface AppEventSerializer
