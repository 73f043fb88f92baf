/* stm32f4xx_hal_tim.h: placeholder of a firmware library header (stand-in package) */
