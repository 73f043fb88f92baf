/* stm32f4xx_hal_cortex.c: placeholder of a firmware library source (stand-in package) */
