package runtime

object Composables {
    fun currentCompositeKeyHash(composer: Composer, changed: Int): Int = composer.compoundKeyHash

    fun invalidApplier(): Unit = throw IllegalStateException("Invalid applier")
}
