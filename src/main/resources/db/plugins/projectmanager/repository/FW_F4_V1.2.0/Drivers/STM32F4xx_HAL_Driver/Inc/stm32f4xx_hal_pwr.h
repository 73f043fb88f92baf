/* stm32f4xx_hal_pwr.h: placeholder of a firmware library header (stand-in package) */
