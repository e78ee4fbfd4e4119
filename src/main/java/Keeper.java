/**
 * The wicket keeper. No level makes him active, so his state and timer stay at rest.
 */
final class Keeper extends Actor {

    Keeper(GameScreen game) {
    }
}
