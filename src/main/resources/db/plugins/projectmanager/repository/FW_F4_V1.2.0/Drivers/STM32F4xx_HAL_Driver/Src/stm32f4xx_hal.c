/* stm32f4xx_hal.c: placeholder of a firmware library source (stand-in package) */
