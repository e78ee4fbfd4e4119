/**
 * The umpire. No level makes him active, so his state and timer stay at rest.
 */
final class Umpire extends Actor {

    Umpire(GameScreen game) {
    }
}
