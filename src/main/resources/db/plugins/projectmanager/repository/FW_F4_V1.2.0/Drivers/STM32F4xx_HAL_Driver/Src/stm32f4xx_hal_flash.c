/* stm32f4xx_hal_flash.c: placeholder of a firmware library source (stand-in package) */
