package agreement

/** The privacy and user agreement pages the settings screens show. */
object AgreementLinks {
    @JvmField
    var privacyAgreement = "http://agreements.example/apps/agreement/privacy.html"

    @JvmField
    var userAgreement = "http://agreements.example/apps/agreement/user.html"
}
