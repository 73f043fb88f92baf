/* stm32f4xx.h: placeholder of a firmware library file (stand-in package) */
