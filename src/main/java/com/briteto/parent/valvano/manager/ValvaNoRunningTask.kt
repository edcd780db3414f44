package com.briteto.parent.valvano.manager

/**
 * 当前运行任务的快照。
 *
 * 字段语义：
 * - [session]：任务所属的会话。
 * - [stage]：任务所处的阶段。
 * - [startedAt]：任务的启动时间。
 * - [step]：当前 stage 的更具体步骤。
 * - [stepStartedAt]：当前 step 的开始时间。
 */
data class ValvaNoRunningTask(
    val session: String,
    val stage: String,
    val startedAt: Long,
    val step: String,
    val stepStartedAt: Long,
) {
    /** Same as [startedAt], in elapsed-realtime milliseconds. */
    val startedAtMs: Long get() = startedAt

    /** Same as [stepStartedAt], in elapsed-realtime milliseconds. */
    val stepStartedAtMs: Long get() = stepStartedAt
}
