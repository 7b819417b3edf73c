package kotlinx.coroutines.r2

public interface a {

    public fun b(value: Any?)

    /**
     * Same parameter shape as b, but suspending, so it can only be called from a coroutine.
     */
    public suspend fun a(value: Any?)
}
