/* stm32f4xx_hal_tim.c: placeholder of a firmware library source (stand-in package) */
