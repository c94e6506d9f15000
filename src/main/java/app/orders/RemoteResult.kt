package app.orders

/** What a next action's behaviour answers (written from its uses: NextAction and EmptyResult are its kinds). */
interface RemoteResult
