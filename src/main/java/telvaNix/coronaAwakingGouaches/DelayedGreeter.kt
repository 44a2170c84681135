package telvaNix.coronaAwakingGouaches

import kotlinx.coroutines.delay

class DelayedGreeter {

       /**
        * delay can be cancelled, so cancelling the job during the wait skips the print.
        */
       suspend fun run()  {
           delay(1000L) // non-blocking delay for 1 second (default time unit is ms)
            println("World!")

    }
}
