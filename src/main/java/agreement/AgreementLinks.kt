package agreement

/** The privacy and user agreement pages the settings screens show. */
object AgreementLinks {
    @JvmField
    var privacyAgreement = ""

    @JvmField
    var userAgreement = ""
}
