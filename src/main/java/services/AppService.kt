package services

/** The app service that SubmitOfferFragment and SearchResultFragment inject; neither calls a member. Written from their use. */
interface AppService
