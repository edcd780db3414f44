/*
 * Tracks a three-state gate under one lock so concurrent callers agree whether access is granted.
 * A caller claims the check with tryBegin and an owner object, then must end it with complete or
 * cancel using that same object. lock resets the gate at any time, voiding any check in flight.
 */
package com.briteto.parent.me.viewmodel

class AppStartSecurityGate {
    enum class State {
        LOCKED,
        CHECKING,
        UNLOCKED,
    }

    private val stateLock = Any()
    private var state = State.LOCKED
    /**
     * Compared by identity, so only the exact object passed to tryBegin can finish the check.
     */
    private var checkOwner: Any? = null

    val isUnlocked: Boolean
        get() = synchronized(stateLock) { state == State.UNLOCKED }

    fun lock() {
        synchronized(stateLock) {
            state = State.LOCKED
            checkOwner = null
        }
    }

    fun tryBegin(owner: Any): Boolean =
        synchronized(stateLock) {
            if (state != State.LOCKED) false else {
                state = State.CHECKING
                checkOwner = owner
                true
            }
        }

    fun complete(owner: Any, allowed: Boolean): Boolean =
        synchronized(stateLock) {
            // After lock() or a newer check, a stale owner gets false and cannot unlock.
            if (state != State.CHECKING || checkOwner !== owner) false else {
                state = if (allowed) State.UNLOCKED else State.LOCKED
                checkOwner = null
                true
            }
        }

    fun cancel(owner: Any): Boolean =
        synchronized(stateLock) {
            if (state != State.CHECKING || checkOwner !== owner) false else {
                state = State.LOCKED
                checkOwner = null
                true
            }
        }
}
