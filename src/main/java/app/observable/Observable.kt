package app.observable

/** Something whose values of type [T] can be observed. */
interface Observable<T>
